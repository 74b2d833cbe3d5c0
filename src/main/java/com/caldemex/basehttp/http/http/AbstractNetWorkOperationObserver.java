/*
 * Routes each response emitted by an RxJava stream, and any error the stream raises, through
 * HpRespUnifyProcessor. The processor reports the outcome to onResponse as a success flag, the
 * response and a reason string. onSubscribe stores the Disposable and registers it with the
 * optional RxLifeManager, and onError and onComplete unregister it. The same stored Disposable is
 * passed to every onResponse call.
 */
package com.caldemex.basehttp.http.http;

import com.raldavex.basehttp.http.resp.HpIRespCallBack;
import com.raldavex.basehttp.http.resp.HpIRespContract;
import com.raldavex.basehttp.http.resp.HpRespUnifyProcessor;
import com.raldavex.basehttp.http.util.rx.RxLifeManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 统一处理响应与异常，并回调 onResponse
 */
@Deprecated
public abstract class AbstractNetWorkOperationObserver<T extends HpIRespContract> implements Observer<T>, HpIRespCallBack<T> {
    private final RxLifeManager rxLifeManager;
    /**
     * Stays null until onSubscribe runs and is then handed unchanged to each onResponse call.
     */
    private Disposable disposable;

    protected AbstractNetWorkOperationObserver(RxLifeManager rxLifeManager) {
        this.rxLifeManager = rxLifeManager;
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        this.disposable = disposable;
        if (rxLifeManager != null) {
            rxLifeManager.add(disposable);
        }
    }

    @Override
    public void onNext(@NotNull T response) {
        // A null response is dropped, so onResponse is not called for that emission.
        if (response != null) {
            HpRespUnifyProcessor.INSTANCE.invoke(
                    response,
                    null,
                    (Boolean isSuccess, HpIRespContract resp, String reason) -> {
                        // Unchecked cast: the processor hands back the response typed as
                        // HpIRespContract, and it is narrowed back to T here.
                        onResponse(isSuccess, (T) resp, reason, disposable);
                        return Unit.INSTANCE;
                    }
            );
        }
    }

    @Override
    public void onError(@NotNull Throwable throwable) {
        // The response argument is null and the throwable is passed instead, so the processor
        // derives isSuccess and reason from the error alone.
        HpRespUnifyProcessor.INSTANCE.invoke(
                null,
                throwable,
                (Boolean isSuccess, HpIRespContract resp, String reason) -> {
                    onResponse(isSuccess, (T) resp, reason, disposable);
                    return Unit.INSTANCE;
                }
        );
        // Unregistering happens only after onResponse has run for the error.
        if (rxLifeManager != null) {
            rxLifeManager.remove(disposable);
        }
    }

    @Override
    public void onComplete() {
        if (rxLifeManager != null) {
            rxLifeManager.remove(disposable);
        }
    }
}
