package app.ui.dialog;

import com.eldario.allsocialmedia.view.main.MainActivity;

// Function reference to MainActivity's search focus callback
public final class SearchFocusFunction extends j.x.c.h implements j.x.b.l<Boolean, j.r_2> {
    @Override
    public Object f(Object p1) {
        boolean hasFocus = (Boolean) p1;
        // f_3 holds the activity passed to the constructor.
        MainActivity.onSearchEditTextFocusChanged((MainActivity) this.f_3, hasFocus);
        return j.r_2.a;
    }

    public SearchFocusFunction(MainActivity activity) {
        super(1, activity);
    }

    @Override
    public final String c() {
        return "onSearchEditTextFocusChanged";
    }

    @Override
    public final j.a.e h() {
        return j.x.c.t_2.a(MainActivity.class);
    }

    @Override
    public final String j() {
        return "onSearchEditTextFocusChanged(Z)V";
    }
}
