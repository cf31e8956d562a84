/*
 * Reports an AppBarLayout as a scrollable ScrollView to accessibility services and carries out the
 * two scroll actions they send. The method d adds the scroll actions only when they can apply,
 * using the behavior offset x(), the total scroll range and the scrolling child that F finds. The
 * method g turns scroll forward into collapsing the bar, and scroll backward into expanding it or
 * into a nested pre-scroll.
 */
package com.google.android.material.appbar;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import s0.m_2;

/**  Accessibility delegate for AppBarLayout.  */
public final class b_2 extends r0.a_2 {

      public final AppBarLayout d;
      public final CoordinatorLayout e;
      public final AppBarLayout.BaseBehavior f;

      public b_2(CoordinatorLayout coordinatorLayout, AppBarLayout.BaseBehavior baseBehavior, AppBarLayout appBarLayout) {
        this.f = baseBehavior;
        this.d = appBarLayout;
        this.e = coordinatorLayout;
      }

      @Override
      public final void d(View view, m_2 info) {
        a.onInitializeAccessibilityNodeInfo(view, info.a);
        info.i(ScrollView.class.getName());
        View scrollingChild;
        // No actions are added when the bar cannot scroll, when F finds no scrolling child, or
        // when no child has a nonzero a in its layout params.
        if (this.d.getTotalScrollRange() != 0 && (scrollingChild = AppBarLayout.BaseBehavior.F(this.f, this.e)) != null) {
          boolean found = false;
          int childCount = this.d.getChildCount();
          int i = 0;
          while (true) {
            if (i >= childCount) {
              break;
            }
            if (((AppBarLayout.c_2) this.d.getChildAt(i).getLayoutParams()).a != 0) {
              found = true;
              break;
            }
            i++;
          }
          if (!found) {
            return;
          }
          // Offset x() runs from 0 down to -totalScrollRange. For example, with a range of 200, an
          // offset of -200 adds no f action, while an offset of -80 adds f and may also add g.
          if (this.f.x() != (-this.d.getTotalScrollRange())) {
            info.b(m_2.a_2.f);
            info.m(true);
          }
          if (this.f.x() == 0) {
            return;
          }

          // If the child is already at its top, expanding is always possible.
          if (!scrollingChild.canScrollVertically(-1)) {
            info.b(m_2.a_2.g);
            info.m(true);
            return;
          }
          if (-this.d.getDownNestedPreScrollRange() != 0) {
            info.b(m_2.a_2.g);
            info.m(true);
          }
        }
      }

      @Override
      public final boolean g(View view, int i, Bundle bundle) {
        // 4096: scroll forward (collapse)
        if (i == 4096) {
          this.d.setExpanded(false);
          return true;
        }
        // 8192: scroll backward (expand)
        if (i != 8192) {
          return super.g(view, i, bundle);
        }
        // An offset of 0 means the bar is fully shown, so scrolling back has no effect.
        if (this.f.x() == 0) {
          return false;
        }
        CoordinatorLayout coordinatorLayout = this.e;
        View scrollingChild = AppBarLayout.BaseBehavior.F(this.f, this.e);
        if (!scrollingChild.canScrollVertically(-1)) {
          this.d.setExpanded(true);
          return true;
        }
        int downNestedPreScrollRange = -this.d.getDownNestedPreScrollRange();
        if (downNestedPreScrollRange != 0) {
          this.f.I(coordinatorLayout, this.d, scrollingChild, downNestedPreScrollRange, new int[]{0, 0});
          return true;
        }
        return false;
      }
    }
