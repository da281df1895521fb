package app.prinenix.cn.www.utils;

import app.prinenix.cn.www.entity.Result;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the server's envelope {"code", "msg", "datas"} into a Result: the raw text, the message,
 * and "datas" as an instance of the given class (parseResult) or as an ArrayList of it
 * (parseResultList). Datas of another shape, or text that is not JSON, leave datas null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Result parseResult(String json, Class<?> clazz) {
        return parse(json, clazz, false);
    }

    public static Result parseResultList(String json, Class<?> clazz) {
        return parse(json, TypeToken.getParameterized(ArrayList.class, clazz).getType(), true);
    }

    private static Result parse(String json, Type type, boolean list) {
        Result result = new Result(json, "");
        try {
            JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
            if (envelope.has("msg") && !envelope.get("msg").isJsonNull()) {
                result.setMsg(envelope.get("msg").getAsString());
            }
            JsonElement datas = envelope.get("datas");
            if (datas != null && (list ? datas.isJsonArray() : datas.isJsonObject())) {
                result.setDatas(gson.fromJson(datas, type));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }
}
