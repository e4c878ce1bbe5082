/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.BmobObject (Bmob is a hosted database service, not served), written
 * from the project's callers: the base of an object stored in the table named after its class; save() gives it
 * an objectId and creation time and stores it on this machine (see Bmob).
 */
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return getClass().getSimpleName();
    }

    /** Stores the object; the listener hears on the main thread its new objectId, or the error. */
    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        if (!Bmob.isInitialized()) {
            error = new BmobException(BmobException.NOT_INITIALIZED, "Bmob.initialize was not called");
        } else {
            synchronized (Bmob.class) {
                try {
                    JsonArray rows = Bmob.load(getTableName());
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    createdAt = now;
                    updatedAt = now;
                    rows.add(new Gson().toJsonTree(this));
                    Bmob.store(getTableName(), rows);
                } catch (Exception e) {
                    objectId = null;
                    error = new BmobException(BmobException.STORAGE_FAILED, e.toString());
                }
            }
        }
        if (listener != null) {
            final BmobException result = error;
            final String id = objectId;
            Bmob.postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.done(result == null ? id : null, result);
                }
            });
        }
    }
}
