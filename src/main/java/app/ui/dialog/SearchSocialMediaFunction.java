package app.ui.dialog;

import com.eldario.allsocialmedia.view.main.MainActivity;

// Function reference to MainActivity's search action
public final class SearchSocialMediaFunction extends j.x.c.h implements j.x.b.a_2<j.r_2> {
    @Override
    public Object a() {
        MainActivity.searchSocialMediaAndLog((MainActivity) this.f_3);
        return j.r_2.a;
    }

    public SearchSocialMediaFunction(MainActivity activity) {
        // Arity 0, since the action takes no arguments besides the bound activity.
        super(0, activity);
    }

    @Override
    public final String c() {
        return "searchSocialMediaAndLog";
    }

    @Override
    public final j.a.e h() {
        return j.x.c.t_2.a(MainActivity.class);
    }

    @Override
    public final String j() {
        return "searchSocialMediaAndLog()V";
    }
}
