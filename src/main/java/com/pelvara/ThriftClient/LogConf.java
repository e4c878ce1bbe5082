/*
 * Holds five optional string settings as a Thrift struct and moves them to and from Thrift
 * protocols. A field counts as present exactly when it is non-null, and copying, equality,
 * hashing, ordering, printing and both wire formats all rely on that test. The read and write
 * methods look up a scheme factory by the protocol's scheme class. The standard scheme writes
 * tagged fields by id and skips unknown or mistyped ones, while the tuple scheme writes a five-bit
 * presence mask followed by the present strings in id order. Java serialization is routed through
 * the compact protocol, so the serialized form is the Thrift bytes, not the default field-by-field
 * form.
 */
package com.pelvara.ThriftClient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class LogConf implements TBase<LogConf, LogConf._Fields>, Serializable, Cloneable, Comparable<LogConf> {
  /**
   * Passed to writeStructBegin by the standard scheme; protocols that record struct names emit
   * this one.
   */
  private static final TStruct STRUCT_DESC = new TStruct("LogConf");

  /**
   * Each descriptor pairs a wire name with field id 1 to 5. The standard reader matches incoming
   * fields by id, not by name, so changing an id breaks compatibility with existing peers while
   * renaming does not.
   */
  private static final TField LOG_STATUS_FIELD_DESC = new TField("logStatus", (byte)11, (short)1);
  private static final TField THRESH_NUM_FIELD_DESC = new TField("threshNum", (byte)11, (short)2);
  private static final TField LOG_DEFINE_FIELD_DESC = new TField("logDefine", (byte)11, (short)3);
  private static final TField THRESH_TIME_FIELD_DESC = new TField("threshTime", (byte)11, (short)4);
  private static final TField LOG_TYPE_DEFINE_FIELD_DESC = new TField("logTypeDefine", (byte)11, (short)5);

  /**
   * Keyed by the IScheme class that a protocol reports from getScheme(). Only these two classes
   * are registered, so read and write handle only protocols that report the standard or the tuple
   * scheme.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new LogConfStandardSchemeFactory());
    schemes.put(TupleScheme.class, new LogConfTupleSchemeFactory());
  }

  /**
   * Public and mutable, with no separate isset flag: null means absent. Assigning a field directly
   * therefore has exactly the same effect as calling its setter.
   */
  public String logStatus;
  public String threshNum;
  public String logDefine;
  public String threshTime;
  public String logTypeDefine;

  public enum _Fields implements TFieldIdEnum {
    LOG_STATUS((short)1, "logStatus"),
    THRESH_NUM((short)2, "threshNum"),
    LOG_DEFINE((short)3, "logDefine"),
    THRESH_TIME((short)4, "threshTime"),
    LOG_TYPE_DEFINE((short)5, "logTypeDefine");

    /**
     * Filled once at class initialization from every constant, so findByName resolves only the
     * exact, case-sensitive wire names; any other name returns null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null for any id outside 1 to 5, and fieldForId passes that null on; callers that
     * need a hard failure use findByThriftIdOrThrow instead.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1:
          return LOG_STATUS;
        case 2:
          return THRESH_NUM;
        case 3:
          return LOG_DEFINE;
        case 4:
          return THRESH_TIME;
        case 5:
          return LOG_TYPE_DEFINE;
        default:
          return null;
      }
    }

    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * An unmodifiable view over an EnumMap, so iteration follows the enum's declaration order. All
   * five fields are DEFAULT-requirement strings.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.LOG_STATUS, new FieldMetaData("logStatus", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.THRESH_NUM, new FieldMetaData("threshNum", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LOG_DEFINE, new FieldMetaData("logDefine", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.THRESH_TIME, new FieldMetaData("threshTime", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LOG_TYPE_DEFINE, new FieldMetaData("logTypeDefine", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map with the library under this class, so generic metadata lookups can find
    // the struct once it is initialized.
    FieldMetaData.addStructMetaDataMap(LogConf.class, metaDataMap);
  }

  public LogConf() {
  }

  /**
   * Null arguments simply leave the matching fields absent, since presence is just a non-null
   * check.
   */
  public LogConf(
    String logStatus,
    String threshNum,
    String logDefine,
    String threshTime,
    String logTypeDefine)
  {
    this();
    this.logStatus = logStatus;
    this.threshNum = threshNum;
    this.logDefine = logDefine;
    this.threshTime = threshTime;
    this.logTypeDefine = logTypeDefine;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LogConf(LogConf other) {
    // Strings are immutable, so sharing the reference is enough for a deep copy. Absent fields
    // stay null in the copy, and a null argument throws NullPointerException on the first isSet
    // call.
    if (other.isSetLogStatus()) {
      this.logStatus = other.logStatus;
    }
    if (other.isSetThreshNum()) {
      this.threshNum = other.threshNum;
    }
    if (other.isSetLogDefine()) {
      this.logDefine = other.logDefine;
    }
    if (other.isSetThreshTime()) {
      this.threshTime = other.threshTime;
    }
    if (other.isSetLogTypeDefine()) {
      this.logTypeDefine = other.logTypeDefine;
    }
  }

  /**
   * Returns an independent instance with the same present fields, built through the copy
   * constructor.
   */
  public LogConf deepCopy() {
    return new LogConf(this);
  }

  @Override
  public void clear() {
    // Resets every field to absent, leaving the object in the same state as a new LogConf().
    this.logStatus = null;
    this.threshNum = null;
    this.logDefine = null;
    this.threshTime = null;
    this.logTypeDefine = null;
  }

  public String getLogStatus() {
    return this.logStatus;
  }

  /**
   * Returns this so calls can chain, for example new
   * LogConf().setLogStatus("a").setThreshNum("b"). Passing null has the same effect as
   * unsetLogStatus.
   */
  public LogConf setLogStatus(String logStatus) {
    this.logStatus = logStatus;
    return this;
  }

  public void unsetLogStatus() {
    this.logStatus = null;
  }

  /** Returns true if field logStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetLogStatus() {
    return this.logStatus != null;
  }

  /**
   * Only false has an effect, and it nulls the field. True changes nothing because presence comes
   * from the value itself; the readers call it after assigning, and it leaves the assigned value
   * as it is.
   */
  public void setLogStatusIsSet(boolean value) {
    if (!value) {
      this.logStatus = null;
    }
  }

  public String getThreshNum() {
    return this.threshNum;
  }

  public LogConf setThreshNum(String threshNum) {
    this.threshNum = threshNum;
    return this;
  }

  public void unsetThreshNum() {
    this.threshNum = null;
  }

  /** Returns true if field threshNum is set (has been assigned a value) and false otherwise */
  public boolean isSetThreshNum() {
    return this.threshNum != null;
  }

  public void setThreshNumIsSet(boolean value) {
    if (!value) {
      this.threshNum = null;
    }
  }

  public String getLogDefine() {
    return this.logDefine;
  }

  public LogConf setLogDefine(String logDefine) {
    this.logDefine = logDefine;
    return this;
  }

  public void unsetLogDefine() {
    this.logDefine = null;
  }

  /** Returns true if field logDefine is set (has been assigned a value) and false otherwise */
  public boolean isSetLogDefine() {
    return this.logDefine != null;
  }

  public void setLogDefineIsSet(boolean value) {
    if (!value) {
      this.logDefine = null;
    }
  }

  public String getThreshTime() {
    return this.threshTime;
  }

  public LogConf setThreshTime(String threshTime) {
    this.threshTime = threshTime;
    return this;
  }

  public void unsetThreshTime() {
    this.threshTime = null;
  }

  /** Returns true if field threshTime is set (has been assigned a value) and false otherwise */
  public boolean isSetThreshTime() {
    return this.threshTime != null;
  }

  public void setThreshTimeIsSet(boolean value) {
    if (!value) {
      this.threshTime = null;
    }
  }

  public String getLogTypeDefine() {
    return this.logTypeDefine;
  }

  public LogConf setLogTypeDefine(String logTypeDefine) {
    this.logTypeDefine = logTypeDefine;
    return this;
  }

  public void unsetLogTypeDefine() {
    this.logTypeDefine = null;
  }

  /** Returns true if field logTypeDefine is set (has been assigned a value) and false otherwise */
  public boolean isSetLogTypeDefine() {
    return this.logTypeDefine != null;
  }

  public void setLogTypeDefineIsSet(boolean value) {
    if (!value) {
      this.logTypeDefine = null;
    }
  }

  /**
   * A null value unsets the chosen field, and any other value is cast to String, so a non-String
   * throws ClassCastException. A null field makes the switch throw NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case LOG_STATUS:
      if (value == null) {
        unsetLogStatus();
      } else {
        setLogStatus((String)value);
      }
      break;

    case THRESH_NUM:
      if (value == null) {
        unsetThreshNum();
      } else {
        setThreshNum((String)value);
      }
      break;

    case LOG_DEFINE:
      if (value == null) {
        unsetLogDefine();
      } else {
        setLogDefine((String)value);
      }
      break;

    case THRESH_TIME:
      if (value == null) {
        unsetThreshTime();
      } else {
        setThreshTime((String)value);
      }
      break;

    case LOG_TYPE_DEFINE:
      if (value == null) {
        unsetLogTypeDefine();
      } else {
        setLogTypeDefine((String)value);
      }
      break;

    }
  }

  /**
   * Returns null for an absent field. The trailing throw is reached only for a constant that has
   * no case here.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case LOG_STATUS:
      return getLogStatus();

    case THRESH_NUM:
      return getThreshNum();

    case LOG_DEFINE:
      return getLogDefine();

    case THRESH_TIME:
      return getThreshTime();

    case LOG_TYPE_DEFINE:
      return getLogTypeDefine();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Checking first turns a null field into IllegalArgumentException instead of the switch's
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case LOG_STATUS:
      return isSetLogStatus();
    case THRESH_NUM:
      return isSetThreshNum();
    case LOG_DEFINE:
      return isSetLogDefine();
    case THRESH_TIME:
      return isSetThreshTime();
    case LOG_TYPE_DEFINE:
      return isSetLogTypeDefine();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Delegates to the typed overload for LogConf instances. Any other type, null included, is
    // unequal.
    if (that instanceof LogConf)
      return this.equals((LogConf)that);
    return false;
  }

  /**
   * Two fields match when both are absent, or when both are present and their strings are equal.
   * For example, logStatus null versus "" is unequal because presence differs. The checks run in
   * id order and return at the first mismatch.
   */
  public boolean equals(LogConf that) {
    if (that == null)
      return false;

    boolean this_present_logStatus = true && this.isSetLogStatus();
    boolean that_present_logStatus = true && that.isSetLogStatus();
    if (this_present_logStatus || that_present_logStatus) {
      if (!(this_present_logStatus && that_present_logStatus))
        return false;
      if (!this.logStatus.equals(that.logStatus))
        return false;
    }

    boolean this_present_threshNum = true && this.isSetThreshNum();
    boolean that_present_threshNum = true && that.isSetThreshNum();
    if (this_present_threshNum || that_present_threshNum) {
      if (!(this_present_threshNum && that_present_threshNum))
        return false;
      if (!this.threshNum.equals(that.threshNum))
        return false;
    }

    boolean this_present_logDefine = true && this.isSetLogDefine();
    boolean that_present_logDefine = true && that.isSetLogDefine();
    if (this_present_logDefine || that_present_logDefine) {
      if (!(this_present_logDefine && that_present_logDefine))
        return false;
      if (!this.logDefine.equals(that.logDefine))
        return false;
    }

    boolean this_present_threshTime = true && this.isSetThreshTime();
    boolean that_present_threshTime = true && that.isSetThreshTime();
    if (this_present_threshTime || that_present_threshTime) {
      if (!(this_present_threshTime && that_present_threshTime))
        return false;
      if (!this.threshTime.equals(that.threshTime))
        return false;
    }

    boolean this_present_logTypeDefine = true && this.isSetLogTypeDefine();
    boolean that_present_logTypeDefine = true && that.isSetLogTypeDefine();
    if (this_present_logTypeDefine || that_present_logTypeDefine) {
      if (!(this_present_logTypeDefine && that_present_logTypeDefine))
        return false;
      if (!this.logTypeDefine.equals(that.logTypeDefine))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag for each field, then the value only if that field is present, and
    // hashes the list. Structs that are equal build identical lists, so the hash agrees with
    // equals. For example, an empty struct hashes a list of five false values.
    List<Object> list = new ArrayList<Object>();

    boolean present_logStatus = true && (isSetLogStatus());
    list.add(present_logStatus);
    if (present_logStatus)
      list.add(logStatus);

    boolean present_threshNum = true && (isSetThreshNum());
    list.add(present_threshNum);
    if (present_threshNum)
      list.add(threshNum);

    boolean present_logDefine = true && (isSetLogDefine());
    list.add(present_logDefine);
    if (present_logDefine)
      list.add(logDefine);

    boolean present_threshTime = true && (isSetThreshTime());
    list.add(present_threshTime);
    if (present_threshTime)
      list.add(threshTime);

    boolean present_logTypeDefine = true && (isSetLogTypeDefine());
    list.add(present_logTypeDefine);
    if (present_logTypeDefine)
      list.add(logTypeDefine);

    return list.hashCode();
  }

  @Override
  public int compareTo(LogConf other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, absent sorts before present because Boolean false is less than
    // true. Two present values are then compared with TBaseHelper's string comparison. The first
    // nonzero result decides the order, so logStatus outranks every later field.
    lastComparison = Boolean.valueOf(isSetLogStatus()).compareTo(other.isSetLogStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLogStatus()) {
      lastComparison = TBaseHelper.compareTo(this.logStatus, other.logStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetThreshNum()).compareTo(other.isSetThreshNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetThreshNum()) {
      lastComparison = TBaseHelper.compareTo(this.threshNum, other.threshNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLogDefine()).compareTo(other.isSetLogDefine());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLogDefine()) {
      lastComparison = TBaseHelper.compareTo(this.logDefine, other.logDefine);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetThreshTime()).compareTo(other.isSetThreshTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetThreshTime()) {
      lastComparison = TBaseHelper.compareTo(this.threshTime, other.threshTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLogTypeDefine()).compareTo(other.isSetLogTypeDefine());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLogTypeDefine()) {
      lastComparison = TBaseHelper.compareTo(this.logTypeDefine, other.logTypeDefine);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Used by generic Thrift code; ids outside 1 to 5 yield null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Gets a new scheme from the factory and reads into this instance. Only fields that appear in
    // the input are assigned, so the others keep their current values.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Picks the wire layout from the protocol's scheme. The standard and tuple layouts differ, so
    // bytes must be read back through the same kind of protocol.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Every field is printed, and absent ones show as null, for example LogConf(logStatus:on,
    // threshNum:null, logDefine:null, threshTime:null, logTypeDefine:null).
    StringBuilder sb = new StringBuilder("LogConf(");
    boolean first = true;

    sb.append("logStatus:");
    if (this.logStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.logStatus);
    }
    first = false;
    // first has just been set to false, so the separator is always appended between fields.
    if (!first) sb.append(", ");
    sb.append("threshNum:");
    if (this.threshNum == null) {
      sb.append("null");
    } else {
      sb.append(this.threshNum);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("logDefine:");
    if (this.logDefine == null) {
      sb.append("null");
    } else {
      sb.append(this.logDefine);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("threshTime:");
    if (this.threshTime == null) {
      sb.append("null");
    } else {
      sb.append(this.threshTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("logTypeDefine:");
    if (this.logTypeDefine == null) {
      sb.append("null");
    } else {
      sb.append(this.logTypeDefine);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * The body is empty: nothing is checked, so both schemes accept any mix of absent fields.
   */
  public void validate() throws TException {
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // This is the Java serialization hook. It writes the struct with the compact protocol
      // straight onto the object stream and wraps a TException in IOException, since writeObject
      // may only throw IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Must use the same protocol as writeObject so the bytes line up. The instance's fields
      // start null here, so only fields present in the stream end up set.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a new scheme on each call; the schemes keep no state between calls.
   */
  private static class LogConfStandardSchemeFactory implements SchemeFactory {
    public LogConfStandardScheme getScheme() {
      return new LogConfStandardScheme();
    }
  }

  private static class LogConfStandardScheme extends StandardScheme<LogConf> {

    /**
     * Reads field headers until a STOP marker. A known id with the string type is stored; a known
     * id with a different type, or an unknown id, is skipped with TProtocolUtil.skip so the rest
     * of the input can still be parsed. If an id repeats, the last value wins.
     */
    public void read(TProtocol iprot, LogConf struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // LOG_STATUS
            if (schemeField.type == TType.STRING) {
              struct.logStatus = iprot.readString();
              struct.setLogStatusIsSet(true);
            } else { 
              // Skipping consumes the value's bytes, so the next readFieldBegin starts at the
              // following field header.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // THRESH_NUM
            if (schemeField.type == TType.STRING) {
              struct.threshNum = iprot.readString();
              struct.setThreshNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // LOG_DEFINE
            if (schemeField.type == TType.STRING) {
              struct.logDefine = iprot.readString();
              struct.setLogDefineIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // THRESH_TIME
            if (schemeField.type == TType.STRING) {
              struct.threshTime = iprot.readString();
              struct.setThreshTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // LOG_TYPE_DEFINE
            if (schemeField.type == TType.STRING) {
              struct.logTypeDefine = iprot.readString();
              struct.setLogTypeDefineIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called for every field, skipped ones included, to keep the protocol's framing in step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct is consumed; with the empty validate this never rejects input.
      struct.validate();
    }

    public void write(TProtocol oprot, LogConf struct) throws TException {
      // Validation comes before any bytes are written, so a failing check would leave the output
      // untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Absent fields produce no bytes at all, and a reader sees them as missing, not as empty
      // strings.
      if (struct.logStatus != null) {
        oprot.writeFieldBegin(LOG_STATUS_FIELD_DESC);
        oprot.writeString(struct.logStatus);
        oprot.writeFieldEnd();
      }
      if (struct.threshNum != null) {
        oprot.writeFieldBegin(THRESH_NUM_FIELD_DESC);
        oprot.writeString(struct.threshNum);
        oprot.writeFieldEnd();
      }
      if (struct.logDefine != null) {
        oprot.writeFieldBegin(LOG_DEFINE_FIELD_DESC);
        oprot.writeString(struct.logDefine);
        oprot.writeFieldEnd();
      }
      if (struct.threshTime != null) {
        oprot.writeFieldBegin(THRESH_TIME_FIELD_DESC);
        oprot.writeString(struct.threshTime);
        oprot.writeFieldEnd();
      }
      if (struct.logTypeDefine != null) {
        oprot.writeFieldBegin(LOG_TYPE_DEFINE_FIELD_DESC);
        oprot.writeString(struct.logTypeDefine);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's loop; without it the standard reader would run
      // into whatever bytes follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class LogConfTupleSchemeFactory implements SchemeFactory {
    public LogConfTupleScheme getScheme() {
      return new LogConfTupleScheme();
    }
  }

  /**
   * A denser layout with no field headers: a value is identified only by its position after the
   * presence mask. Both ends must therefore agree on the field set and its order.
   */
  private static class LogConfTupleScheme extends TupleScheme<LogConf> {

    @Override
    public void write(TProtocol prot, LogConf struct) throws TException {
      // The cast assumes the tuple scheme is only reached through a TTupleProtocol, which is the
      // protocol that reports this scheme.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field id i+1. For example, with only threshNum and threshTime set, bits 1 and
      // 3 are written, followed by those two strings in that order.
      BitSet optionals = new BitSet();
      if (struct.isSetLogStatus()) {
        optionals.set(0);
      }
      if (struct.isSetThreshNum()) {
        optionals.set(1);
      }
      if (struct.isSetLogDefine()) {
        optionals.set(2);
      }
      if (struct.isSetThreshTime()) {
        optionals.set(3);
      }
      if (struct.isSetLogTypeDefine()) {
        optionals.set(4);
      }
      // The width 5 must match readBitSet(5) in read, or the bits and the values after them would
      // be misaligned.
      oprot.writeBitSet(optionals, 5);
      // Values are written in the same order that read checks the bits, which is the only way the
      // reader can tell them apart.
      if (struct.isSetLogStatus()) {
        oprot.writeString(struct.logStatus);
      }
      if (struct.isSetThreshNum()) {
        oprot.writeString(struct.threshNum);
      }
      if (struct.isSetLogDefine()) {
        oprot.writeString(struct.logDefine);
      }
      if (struct.isSetThreshTime()) {
        oprot.writeString(struct.threshTime);
      }
      if (struct.isSetLogTypeDefine()) {
        oprot.writeString(struct.logTypeDefine);
      }
    }

    @Override
    public void read(TProtocol prot, LogConf struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the mask first; strings follow only for set bits, in id order. Fields whose bit is
      // clear are left unchanged, not cleared.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.logStatus = iprot.readString();
        struct.setLogStatusIsSet(true);
      }
      if (incoming.get(1)) {
        struct.threshNum = iprot.readString();
        struct.setThreshNumIsSet(true);
      }
      if (incoming.get(2)) {
        struct.logDefine = iprot.readString();
        struct.setLogDefineIsSet(true);
      }
      if (incoming.get(3)) {
        struct.threshTime = iprot.readString();
        struct.setThreshTimeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.logTypeDefine = iprot.readString();
        struct.setLogTypeDefineIsSet(true);
      }
    }
  }

}
