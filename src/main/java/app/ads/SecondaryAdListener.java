package app.ads;

import j.x.c.i;

public final class SecondaryAdListener extends a.d.b.b.a.b {
  public final j.x.b.a_2 onLoaded;

  public final j.x.b.a_2 onFailed;

  @Override
  public void b(int errorCode) {
    j.x.b.a_2 callback = this.onFailed;
    if (callback != null) {
      if (callback.a() == null) {
        i.f();
      }

    }
  }

  @Override
  public void e() {
    j.x.b.a_2 callback = this.onLoaded;
    if (callback != null) {
      if (callback.a() == null) {
        i.f();
      }

    }
  }

  @Override
  public void a() {
  }

  @Override
  public void d() {
  }

  @Override
  public void f() {
  }

  @Override
  public void p() {
  }

  public SecondaryAdListener(j.x.b.a_2 onLoaded, j.x.b.a_2 onFailed) {
    super();
    this.onLoaded = onLoaded;
    this.onFailed = onFailed;
  }
}
