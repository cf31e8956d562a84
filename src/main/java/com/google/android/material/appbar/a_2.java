/*
 * Forwards each integer frame of a ValueAnimator, together with the stored coordinator layout and
 * app bar, to the behavior's E method, so the behavior is driven once per animation frame.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
      public final CoordinatorLayout a;
      public final AppBarLayout b;
      public final AppBarLayout.BaseBehavior c;

      public a_2(CoordinatorLayout coordinatorLayout, AppBarLayout.BaseBehavior baseBehavior, AppBarLayout appBarLayout) {
        this.c=baseBehavior;
        this.a = coordinatorLayout;
        this.b = appBarLayout;
      }

      @Override
      public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must be an int animator, because getAnimatedValue is cast to Integer.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.c.E(this.a, this.b, intValue);
      }
    }
