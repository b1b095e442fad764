/*
 * Kotlin one-argument function object that forwards a focus flag to the activity's
 * onSearchEditTextFocusChanged and returns Unit; getName, getOwner and getSignature describe that
 * target for Kotlin reflection.
 */
package app.ui.dialog;

import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to MainActivity's search focus callback
public final class SearchFocusFunction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    @Override
    public Unit invoke(Boolean hasFocus) {
        // receiver holds the activity passed to the constructor.
        this.receiver.onSearchEditTextFocusChanged(hasFocus);
        return Unit.INSTANCE;
    }

    public final MainActivity receiver;

    public SearchFocusFunction(MainActivity activity) {
        // super(1) declares the arity, matching Function1.
        super(1);
        this.receiver = activity;
    }

    public final String getName() {
        return "onSearchEditTextFocusChanged";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MainActivity.class);
    }

    public final String getSignature() {
        // A JVM method descriptor for one boolean parameter and a void return.
        return "onSearchEditTextFocusChanged(Z)V";
    }
}
