/*
 * Builds and maintains the layered background of a MaterialButton. e() makes two p6.f_2 shapes
 * from the shape model b: a background tinted by j and i and stroked with width h in colors k, and
 * a surface drawn beneath it. It insets both by c, e, d and f, adds a ripple layer colored from l,
 * and keeps the root layer drawable in s. a() and b() read layers back out of s by index, so they
 * must match e()'s layout, and both return null until e() has run.
 */
package v5;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.dormevo.time.R;
import com.google.android.material.button.MaterialButton;

import m6.b_2;

import p6.f_2;
import p6.i_2;
import p6.m_2;

import r0.g0_2;

import app.export.f0_2;

public final class a_2 {
    /**
     * True from API 21: e() then builds a RippleDrawable, and b() must unwrap an InsetDrawable to
     * reach the shapes.
     */
    public static final boolean u;
    /**
     * True only on API 21 and 22, where c() rebuilds the whole background, unless o is set,
     * instead of updating the shapes.
     */
    public static final boolean v;
    /**
     * c, d, e and f are the left, right, top and bottom insets handed to the InsetDrawable in e();
     * d(top, bottom) replaces e and f.
     */
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public PorterDuff.Mode i;
    public ColorStateList j;
    public ColorStateList k;
    public ColorStateList l;
    public Drawable m;
    public boolean q;
    /**
     * The RippleDrawable itself from API 21; otherwise the three-layer LayerDrawable inside the
     * installed inset.
     */
    public LayerDrawable s;
    public int t;
    public boolean n = false;
    /**
     * While true, c() always updates layers in place and d() skips rebuilding, though d() still
     * shifts the padding.
     */
    public boolean o = false;
    public boolean p = false;
    public boolean r = true;
    public final MaterialButton a;
    public i_2 b;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        u = sdkInt >= 21;
        v = sdkInt >= 21 && sdkInt <= 22;
    }

    public a_2(MaterialButton button, i_2 shapeAppearanceModel) {
        a = button;
        b = shapeAppearanceModel;
    }

    // the ripple/mask layer: third layer when present, otherwise the second
    public final m_2 a() {
        LayerDrawable layers = this.s;
        // Example: from API 21, s is a RippleDrawable with inset content and mask, 2 layers, so
        // index 1 returns m; before that, s holds surface, background and m, 3 layers, so index 2
        // returns m.
        if (layers != null && layers.getNumberOfLayers() > 1) {
            if (this.s.getNumberOfLayers() > 2) {
                return (m_2) this.s.getDrawable(2);
            }
            return (m_2) this.s.getDrawable(1);
        }
        return null;
    }

    // surface selects the surface stroke layer (index 0) instead of the background layer (index 1)
    public final f_2 b(boolean surface) {
        LayerDrawable layers = this.s;
        if (layers != null && layers.getNumberOfLayers() > 0) {
            // From API 21, layer 0 of the ripple is the InsetDrawable, whose inner LayerDrawable
            // holds the surface at 0 and the background at 1, the same order s has directly before
            // API 21.
            if (u) {
                return (f_2) ((LayerDrawable) ((InsetDrawable) this.s.getDrawable(0)).getDrawable())
                        .getDrawable(!surface ? 1 : 0);
            }
            return (f_2) this.s.getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    public final void c(i_2 shapeAppearanceModel) {
        b = shapeAppearanceModel;
        if (v && !o) {
            // rebuild the background while keeping the current padding
            View view = a;
            // Padding is read before e() and restored after it, because installing a new
            // background can reset it.
            int paddingStart = g0_2.e_2.f(view);
            int paddingTop = view.getPaddingTop();
            int paddingEnd = g0_2.e_2.e(view);
            int paddingBottom = view.getPaddingBottom();
            e();
            g0_2.e_2.k(view, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Each existing layer gets the new model; a layer is skipped when e() has not built it
            // yet.
            if (b(false) != null) {
                b(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (b(true) != null) {
                b(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (a() != null) {
                a().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    public final void d(int top, int bottom) {
        View view = a;
        int paddingStart = g0_2.e_2.f(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = g0_2.e_2.e(view);
        int paddingBottom = view.getPaddingBottom();
        // Example: padding top 10 with old inset e 4 and new top 6 becomes 10 + 6 - 4 = 12, so the
        // content moves by the same 2 as the inset.
        int oldTop = this.e;
        int oldBottom = f;
        f = bottom;
        this.e = top;
        if (!o) {
            e();
        }
        // shift the padding by the change of the vertical insets
        g0_2.e_2.k(view, paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    public final void e() {
        f_2 background = new f_2(b);
        MaterialButton button = a;
        background.l(button.getContext());
        j0.a_2.g(background, j);
        PorterDuff.Mode tintMode = i;
        if (tintMode != null) {
            j0.a_2.h(background, tintMode);
        }
        float strokeWidth = h;
        ColorStateList strokeColor = this.k;
        background.c.k = strokeWidth;
        background.invalidateSelf();
        f_2.b_2 state = background.c;
        // Colors are swapped only when the ColorStateList is a different object, and onStateChange
        // then resolves them for the current state at once.
        if (state.d != strokeColor) {
            state.d = strokeColor;
            background.onStateChange(background.getState());
        }
        f_2 surface = new f_2(b);
        // The surface is tinted 0 and listed first, so it is drawn below the background; its
        // stroke uses colorSurface when n is set, else color 0.
        surface.setTint(0);
        float surfaceStrokeWidth = h;
        int surfaceColor = n ? f0_2.d(button, R.attr.colorSurface) : 0;
        surface.c.k = surfaceStrokeWidth;
        surface.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        f_2.b_2 surfaceState = surface.c;
        if (surfaceState.d != surfaceColors) {
            surfaceState.d = surfaceColors;
            surface.onStateChange(surface.getState());
        }
        Drawable drawable;
        if (u) {
            // opaque white mask so the ripple is clipped to the shape
            j0.a_2.f(this.m = new f_2(b), -1);
            ColorStateList rippleColors = b_2.b(l);
            Drawable[] drawables = {surface, background};
            LayerDrawable layers = new LayerDrawable(drawables);
            int left = this.c;
            int top = this.e;
            int right = this.d;
            int bottom = f;
            InsetDrawable inset = new InsetDrawable(layers, left, top, right, bottom);
            Drawable mask = this.m;
            RippleDrawable ripple = new RippleDrawable(rippleColors, inset, mask);
            drawable = ripple;
            s = ripple;
        } else {
            // Before API 21, m is an m6.a_2 tinted with the ripple colors and layered above both
            // shapes, and the inset wrapping that stack is what gets installed.
            i_2 shapeAppearanceModel = b;
            j0.a_2.g(this.m = new m6.a_2(shapeAppearanceModel), b_2.b(l));
            Drawable[] drawables = {surface, background, this.m};
            LayerDrawable layers = s = new LayerDrawable(drawables);
            int left = this.c;
            int top = this.e;
            int right = this.d;
            int bottom = f;
            drawable = new InsetDrawable(layers, left, top, right, bottom);
        }
        button.setInternalBackground(drawable);
        // After installing, the background layer gets t through m and the button's current
        // drawable state, so state-based colors apply without waiting for a state change.
        f_2 shape = b(false);
        if (shape != null) {
            shape.m(t);
            shape.setState(button.getDrawableState());
        }
    }

    /**
     * Refreshes both stroke widths and colors on the existing layers without rebuilding; it does
     * nothing before e() and touches the surface only when the background layer exists.
     */
    public final void f() {
        int defaultColor = 0;
        f_2 background = b(false);
        f_2 surface = b(true);
        if (background != null) {
            float strokeWidth = h;
            ColorStateList strokeColor = this.k;
            background.c.k = strokeWidth;
            background.invalidateSelf();
            f_2.b_2 state = background.c;
            if (state.d != strokeColor) {
                state.d = strokeColor;
                background.onStateChange(background.getState());
            }
            if (surface != null) {
                float surfaceStrokeWidth = h;
                int surfaceColor = n ? f0_2.d(a, R.attr.colorSurface) : defaultColor;
                surface.c.k = surfaceStrokeWidth;
                surface.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                f_2.b_2 surfaceState = surface.c;
                if (surfaceState.d != surfaceColors) {
                    surfaceState.d = surfaceColors;
                    surface.onStateChange(surface.getState());
                }
            }
        }
    }
}
