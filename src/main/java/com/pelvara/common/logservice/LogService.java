/*
 * Client-side stubs for the log server's two Thrift calls, sendLog and getConf. Client fills an
 * args struct, hands it to sendBase to be written as a call message, then blocks in receiveBase
 * until the reply fills the matching result struct. Each send_ must be followed by its recv_ on
 * the same protocols before another call starts. Struct gives all four structs one id-indexed view
 * of their fields, through values() and set(), which generic get/set, compare and clear code uses.
 * Each struct writes and reads its fields one by one with the standard scheme, and skips fields it
 * doesn't know.
 */
package com.pelvara.common.logservice;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.nio.ByteBuffer;

/**
 * The log server's Thrift service, as the client calls it (the two methods KKClient uses), in the
 * shape of libthrift 0.9.3's generated code: Iface, Client and the args/result structs, which read
 * and write themselves with the standard scheme.
 *
 *   service LogService {
 *     bool sendLog(1: string appName, 2: i32 type, 3: string logName, 4: binary data)
 *     binary getConf(1: string appToken, 2: i32 cVersion, 3: string info, 4: i32 type)
 *   }
 */
public class LogService {

  /**
   * Blocking calls: each returns only after the server's reply has been read, or throws
   * TException.
   */
  public interface Iface {

    public boolean sendLog(String appName, int type, String logName, ByteBuffer data) throws TException;

    public ByteBuffer getConf(String appToken, int cVersion, String info, int type) throws TException;

  }

  public static class Client extends TServiceClient implements Iface {
    /**
     * Lets generic or pooled Thrift code build Clients from protocols without knowing this class.
     */
    public static class Factory implements TServiceClientFactory<Client> {
      public Factory() {}
      public Client getClient(TProtocol prot) {
        return new Client(prot);
      }
      public Client getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

    /**
     * Uses one protocol for both directions, as when a single transport carries the call and the
     * reply.
     */
    public Client(TProtocol prot)
    {
      super(prot, prot);
    }

    public Client(TProtocol iprot, TProtocol oprot) {
      super(iprot, oprot);
    }

    /**
     * A transport failure, or an exception reply from the server, reaches the caller as a
     * TException.
     */
    public boolean sendLog(String appName, int type, String logName, ByteBuffer data) throws TException
    {
      send_sendLog(appName, type, logName, data);
      return recv_sendLog();
    }

    public void send_sendLog(String appName, int type, String logName, ByteBuffer data) throws TException
    {
      sendLog_args args = new sendLog_args();
      args.appName = appName;
      args.type = type;
      // Without this flag values() would report type as null, though write() sends it anyway.
      args.setTypeIsSet(true);
      args.logName = logName;
      args.data = data;
      // sendBase writes the message header under the name "sendLog" with the next sequence id,
      // then the args, and flushes.
      sendBase("sendLog", args);
    }

    public boolean recv_sendLog() throws TException
    {
      sendLog_result result = new sendLog_result();
      // receiveBase throws a TApplicationException when the server answered with an exception, and
      // otherwise reads the reply into result.
      receiveBase(result, "sendLog");
      // The flag is set only when the reply carried field 0 as a bool, so a reply without it ends
      // as MISSING_RESULT.
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "sendLog failed: unknown result");
    }

    public ByteBuffer getConf(String appToken, int cVersion, String info, int type) throws TException
    {
      send_getConf(appToken, cVersion, info, type);
      return recv_getConf();
    }

    public void send_getConf(String appToken, int cVersion, String info, int type) throws TException
    {
      getConf_args args = new getConf_args();
      args.appToken = appToken;
      args.cVersion = cVersion;
      args.info = info;
      args.type = type;
      // One flag covers both cVersion and type.
      args.setIntsIsSet(true);
      sendBase("getConf", args);
    }

    public ByteBuffer recv_getConf() throws TException
    {
      getConf_result result = new getConf_result();
      receiveBase(result, "getConf");
      // A null check stands in for the flag, so an empty binary still counts as a result.
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "getConf failed: unknown result");
    }
  }

  /** The field ids of a struct, as generated code names them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * SUCCESS is the result field id and F1 to F4 are the argument ids; each ordinal equals its
     * id, which findByThriftId depends on.
     */
    SUCCESS((short)0, "success"),
    F1((short)1, "1"),
    F2((short)2, "2"),
    F3((short)3, "3"),
    F4((short)4, "4");

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public static _Fields findByThriftId(int fieldId) {
      // Indexes by ordinal: 3 gives F3, while 5 or -1 gives null.
      return fieldId >= 0 && fieldId < values().length ? values()[fieldId] : null;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  /** What the structs below share: each reads/writes its own fields; getFieldValue/setFieldValue go by field id. */
  abstract static class Struct<T extends Struct<T>> implements TBase<T, _Fields>, java.io.Serializable, Cloneable {
    /**
     * Position i holds field id i, with null for an unset field or an id the struct lacks, such as
     * 0 in the args structs.
     */
    abstract Object[] values();
    /**
     * A null value clears the field, and an id the struct doesn't have is ignored.
     */
    abstract void set(int id, Object value);

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    public boolean isSet(_Fields field) {
      // A primitive field counts as set only while its flag is on, since values() shows it as null
      // otherwise.
      return getFieldValue(field) != null;
    }

    public Object getFieldValue(_Fields field) {
      Object[] values = values();
      int i = field.getThriftFieldId();
      // Ids past the array read as null, so F1 on a result struct, whose array has length 1, gives
      // null.
      return i < values.length ? values[i] : null;
    }

    /**
     * Routes through set(), so the flags of primitive fields follow the value given.
     */
    public void setFieldValue(_Fields field, Object value) {
      set(field.getThriftFieldId(), value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(T other) {
      Object[] a = values();
      Object[] b = other.values();
      for (int i = 0; i < a.length; i++) {
        int c = a[i] == null || b[i] == null ? Boolean.valueOf(a[i] != null).compareTo(b[i] != null)
            : TBaseHelper.compareTo((Comparable) a[i], (Comparable) b[i]);
        if (c != 0) {
          return c;
        }
      }
      return 0;
    }

    @SuppressWarnings("unchecked")
    public T deepCopy() {
      try {
        return (T) clone();
      } catch (CloneNotSupportedException e) {
        throw new IllegalStateException(e);
      }
    }

    /**
     * Sets each position to null, which clears references, zeroes the ints and drops their flags;
     * index 0 hits no case in the args structs.
     */
    public void clear() {
      for (int i = 0; i < values().length; i++) {
        set(i, null);
      }
    }

    /**
     * Consumes the whole value of a field of any type, so the reader lands on the next field
     * header.
     */
    static void skip(TProtocol iprot, TField field) throws TException {
      TProtocolUtil.skip(iprot, field.type);
    }
  }

  public static class sendLog_args extends Struct<sendLog_args> {
    private static final TStruct STRUCT_DESC = new TStruct("sendLog_args");
    private static final TField APP_NAME_FIELD_DESC = new TField("appName", TType.STRING, (short)1);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short)2);
    private static final TField LOG_NAME_FIELD_DESC = new TField("logName", TType.STRING, (short)3);
    /**
     * Thrift sends binary under the STRING wire type, so data shares it with the strings.
     */
    private static final TField DATA_FIELD_DESC = new TField("data", TType.STRING, (short)4);

    public String appName;
    public int type;
    public String logName;
    public ByteBuffer data;
    /**
     * An int can't be null, so this flag records whether type holds a value.
     */
    private boolean __type_isset;

    public void setTypeIsSet(boolean value) {
      __type_isset = value;
    }

    Object[] values() {
      // With appName "a" and type 2 set and nothing else, this gives {null, "a", 2, null, null}.
      return new Object[] {null, appName, __type_isset ? type : null, logName, data};
    }

    void set(int id, Object value) {
      switch (id) {
        case 1: appName = (String) value; break;
        // Unboxes an Integer; null clears the flag and stores 0.
        case 2: __type_isset = value != null; type = value == null ? 0 : (Integer) value; break;
        case 3: logName = (String) value; break;
        case 4: data = (ByteBuffer) value; break;
      }
    }

    /**
     * Fields that arrive in the wrong type, or with an unknown id, are skipped. A field missing
     * from the stream keeps whatever value it had before, since read does not reset the struct.
     */
    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == TType.STRING) {
          appName = iprot.readString();
        } else if (field.id == 2 && field.type == TType.I32) {
          type = iprot.readI32();
          __type_isset = true;
        } else if (field.id == 3 && field.type == TType.STRING) {
          logName = iprot.readString();
        } else if (field.id == 4 && field.type == TType.STRING) {
          data = iprot.readBinary();
        } else {
          skip(iprot, field);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      if (appName != null) {
        oprot.writeFieldBegin(APP_NAME_FIELD_DESC);
        oprot.writeString(appName);
        oprot.writeFieldEnd();
      }
      // type is written on every call, even as 0 with its flag unset.
      oprot.writeFieldBegin(TYPE_FIELD_DESC);
      oprot.writeI32(type);
      oprot.writeFieldEnd();
      if (logName != null) {
        oprot.writeFieldBegin(LOG_NAME_FIELD_DESC);
        oprot.writeString(logName);
        oprot.writeFieldEnd();
      }
      if (data != null) {
        oprot.writeFieldBegin(DATA_FIELD_DESC);
        oprot.writeBinary(data);
        oprot.writeFieldEnd();
      }
      // The stop marker is what the reading loop waits for.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  public static class sendLog_result extends Struct<sendLog_result> {
    private static final TStruct STRUCT_DESC = new TStruct("sendLog_result");
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.BOOL, (short)0);

    public boolean success;
    /**
     * Tracks whether success came in the reply, since false is also a valid answer.
     */
    private boolean __success_isset;

    public boolean isSetSuccess() {
      return __success_isset;
    }

    public void setSuccessIsSet(boolean value) {
      __success_isset = value;
    }

    Object[] values() {
      return new Object[] {__success_isset ? success : null};
    }

    void set(int id, Object value) {
      if (id == 0) {
        __success_isset = value != null;
        // A null value stores false and clears the flag.
        success = value != null && (Boolean) value;
      }
    }

    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        if (field.id == 0 && field.type == TType.BOOL) {
          success = iprot.readBool();
          __success_isset = true;
        } else {
          skip(iprot, field);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      // Without the flag the struct is written empty, which the client reads as MISSING_RESULT.
      if (__success_isset) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeBool(success);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  public static class getConf_args extends Struct<getConf_args> {
    private static final TStruct STRUCT_DESC = new TStruct("getConf_args");
    private static final TField APP_TOKEN_FIELD_DESC = new TField("appToken", TType.STRING, (short)1);
    private static final TField C_VERSION_FIELD_DESC = new TField("cVersion", TType.I32, (short)2);
    private static final TField INFO_FIELD_DESC = new TField("info", TType.STRING, (short)3);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short)4);

    public String appToken;
    public int cVersion;
    public String info;
    public int type;
    /**
     * Shared by cVersion and type, so neither can be set apart from the other.
     */
    private boolean __ints_isset;

    public void setIntsIsSet(boolean value) {
      __ints_isset = value;
    }

    Object[] values() {
      // Both ints show or hide together; after set(2, null), type also reads as null.
      return new Object[] {null, appToken, __ints_isset ? cVersion : null, info, __ints_isset ? type : null};
    }

    void set(int id, Object value) {
      switch (id) {
        case 1: appToken = (String) value; break;
        case 2: __ints_isset = value != null; cVersion = value == null ? 0 : (Integer) value; break;
        case 3: info = (String) value; break;
        case 4: __ints_isset = value != null; type = value == null ? 0 : (Integer) value; break;
      }
    }

    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == TType.STRING) {
          appToken = iprot.readString();
        } else if (field.id == 2 && field.type == TType.I32) {
          cVersion = iprot.readI32();
          __ints_isset = true;
        } else if (field.id == 3 && field.type == TType.STRING) {
          info = iprot.readString();
        } else if (field.id == 4 && field.type == TType.I32) {
          type = iprot.readI32();
        } else {
          skip(iprot, field);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * cVersion and type are written on every call, and the strings only when they are non-null.
     */
    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      if (appToken != null) {
        oprot.writeFieldBegin(APP_TOKEN_FIELD_DESC);
        oprot.writeString(appToken);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(C_VERSION_FIELD_DESC);
      oprot.writeI32(cVersion);
      oprot.writeFieldEnd();
      if (info != null) {
        oprot.writeFieldBegin(INFO_FIELD_DESC);
        oprot.writeString(info);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(TYPE_FIELD_DESC);
      oprot.writeI32(type);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  public static class getConf_result extends Struct<getConf_result> {
    private static final TStruct STRUCT_DESC = new TStruct("getConf_result");
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRING, (short)0);

    /**
     * null means the reply had no result; there is no separate flag.
     */
    public ByteBuffer success;

    public boolean isSetSuccess() {
      return success != null;
    }

    Object[] values() {
      return new Object[] {success};
    }

    void set(int id, Object value) {
      if (id == 0) {
        success = (ByteBuffer) value;
      }
    }

    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        if (field.id == 0 && field.type == TType.STRING) {
          // readBinary returns the bytes as a ByteBuffer, which the client hands back unchanged.
          success = iprot.readBinary();
        } else {
          skip(iprot, field);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      if (success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeBinary(success);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
