/*
 * Lets an optional hook replace how RxJava schedulers are created or wrapped. Each public method
 * rejects null input and reads its volatile hook once into a local, so a concurrent change cannot
 * split the null check from the call. When no hook is set, it falls back to the default path.
 */
package app.rx.hooks;

import app.util.function.ThrowingFunction;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class SchedulerHooks {

    /**
     * Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps checked
     * ones in a RuntimeException.
     */
    static <T, R> R applyHook(ThrowingFunction<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallableHook(ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        Scheduler sch = applyHook(f, c);
        if (sch == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return sch;
    }

    /**
     * A callable that returns null fails with NullPointerException, which propagate rethrows
     * unwrapped.
     */
    static Scheduler callCallable(Callable<Scheduler> c) {
        try {
            Scheduler sch = c.call();
            if (sch == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return sch;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> callableHook;

    public static Scheduler initScheduler(Callable<Scheduler> s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Callable<Scheduler>, Scheduler> f = callableHook;
        if (f == null) {
            return callCallable(s);
        }
        return applyCallableHook(f, s);
    }

    private static volatile ThrowingFunction<Scheduler, Scheduler> schedulerHook;

    public static Scheduler wrapScheduler(Scheduler s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler, Scheduler> f = schedulerHook;
        // With no hook the same scheduler instance comes back.
        if (f == null) {
            return s;
        }
        return applyHook(f, s);
    }
}
