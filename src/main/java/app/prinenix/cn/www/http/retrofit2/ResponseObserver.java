package app.prinenix.cn.www.http.retrofit2;

import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.event.PositionHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Hands one answer on. An envelope whose "code" is SUCCESS, or an answer without a code, goes to
 * onSuccees whole; any other code goes to onFailure as the code itself ("50", "60", ...), the way
 * the callers test it, and also to the main screen's bus as a PositionHolder (HomeFragment acts on
 * 3, 10, 20 and 104). A failed request goes to onFailure with the error's message.
 */
public abstract class ResponseObserver implements Observer<String> {

    public static final String SUCCESS = "200";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String data) {
        String code = null;
        try {
            JsonElement envelope = new JsonParser().parse(data);
            if (envelope.isJsonObject()) {
                JsonObject object = envelope.getAsJsonObject();
                if (object.has("code") && !object.get("code").isJsonNull()) {
                    code = object.get("code").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
        }
        if (code == null || SUCCESS.equals(code)) {
            onSuccees(data);
        } else {
            if (code.matches("\\d+") && MainActivity.instance != null) {
                EventBusActivityScope.getDefault(MainActivity.instance).post(new PositionHolder(Integer.parseInt(code)));
            }
            onFailure(code);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccees(String data);

    protected abstract void onFailure(String error);
}
