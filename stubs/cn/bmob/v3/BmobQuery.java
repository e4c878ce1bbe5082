/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.BmobQuery (Bmob is a hosted database service, not served), written from
 * the project's callers: finds the stored objects of a class (the FindListener's type argument) whose fields
 * equal the given values (see Bmob).
 */
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private final Map<String, Object> mEquals = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        mEquals.put(key, value);
        return this;
    }

    /** Finds the matching objects; the listener hears on the main thread the list, or the error. */
    public void findObjects(final FindListener<T> listener) {
        final List<T> found = new ArrayList<>();
        BmobException error = null;
        Type type = listener.getClass().getGenericSuperclass();
        if (!Bmob.isInitialized()) {
            error = new BmobException(BmobException.NOT_INITIALIZED, "Bmob.initialize was not called");
        } else if (!(type instanceof ParameterizedType)
                || !(((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class)) {
            error = new BmobException(BmobException.NO_CLASS, "the FindListener names no object class");
        } else {
            Class<?> claxx = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            Gson gson = new Gson();
            try {
                JsonArray rows = Bmob.load(claxx.getSimpleName());
                for (JsonElement row : rows) {
                    if (matches(gson, row.getAsJsonObject())) {
                        found.add((T) gson.fromJson(row, claxx));
                    }
                }
            } catch (Exception e) {
                error = new BmobException(BmobException.STORAGE_FAILED, e.toString());
            }
        }
        final BmobException result = error;
        Bmob.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.done(result == null ? found : null, result);
            }
        });
    }

    private boolean matches(Gson gson, JsonObject row) {
        for (Map.Entry<String, Object> condition : mEquals.entrySet()) {
            JsonElement value = row.get(condition.getKey());
            if (value == null || !value.equals(gson.toJsonTree(condition.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
