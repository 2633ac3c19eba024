// Stand-in for the Raykaad ad SDK's ad callbacks (com.raykaad.b_2, shortened names): a() failed,
// b() ready, c() shown, d() requested, onClick(), onClose().
package com.raykaad;

public interface b_2 {

    void a();

    void b();

    void c();

    void d();

    void onClick();

    void onClose();
}
