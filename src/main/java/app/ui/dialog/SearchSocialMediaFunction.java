/*
 * Kotlin no-argument function object that calls the activity's searchSocialMediaAndLog and returns
 * Unit, with getName, getOwner and getSignature naming that method for Kotlin reflection.
 */
package app.ui.dialog;

import com.eldario.allsocialmedia.view.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to MainActivity's search action
public final class SearchSocialMediaFunction extends Lambda<Unit> implements Function0<Unit> {
    @Override
    public Unit invoke() {
        this.receiver.searchSocialMediaAndLog();
        return Unit.INSTANCE;
    }

    public final MainActivity receiver;

    public SearchSocialMediaFunction(MainActivity activity) {
        // super(0) sets the arity to zero, matching Function0.
        super(0);
        this.receiver = activity;
    }

    public final String getName() {
        return "searchSocialMediaAndLog";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MainActivity.class);
    }

    public final String getSignature() {
        // JVM descriptor for a method with no parameters that returns void.
        return "searchSocialMediaAndLog()V";
    }
}
