/*
 * Feeds logo drawables from a VLogoBarMetaData to an ILogoBarView and toggles the view's bottom
 * row. Both load methods end in loadIconsInOrder, which fills view slots by list index until the
 * list ends or the view rejects an icon. loadConfiguredIcons resets the view first and does
 * nothing for a null or empty list. showHideBottomRow collapses an open bottom bar, and otherwise
 * expands it only while the more button is showing. The counter fields are static, so every
 * presenter instance reads and updates the same values.
 */
package com.pelvinex.mvisa.controls.logo;

import android.graphics.drawable.Drawable;

import com.pelvinex.mvisa.controls.models.VLogoBarMetaData;

import java.util.List;

public class LogoBarViewPresenter {
    private static int sequenceCounter;
    private static long decodeKey = 1965829551446350887L;
    private static int sequenceIndex = 1;private ILogoBarView view;

    public LogoBarViewPresenter(ILogoBarView view) {
        this.view = view;
    }

    /**
     * Throws NullPointerException when the default list is null; otherwise hands the list to
     * loadIconsInOrder without resetting the view first.
     */
    public void loadDefaultIcons(VLogoBarMetaData metaData) {
        List<Drawable> defaultIcons;
        boolean z;
        int i = sequenceIndex + 5;
        sequenceCounter = i % 128;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            defaultIcons = metaData.getDefaultIconList();
            // always throws NullPointerException
            Object[] obj = null;
            int length = obj.length;
            if (defaultIcons == null) {
                throw new NullPointerException(decodeString("").intern());
            }
        } else {
            defaultIcons = metaData.getDefaultIconList();
            if (defaultIcons == null) {
                throw new NullPointerException(decodeString("").intern());
            }
        }
        loadIconsInOrder(defaultIcons);
        int i2 = sequenceIndex + 93;
        sequenceCounter = i2 % 128;
    }

    /**
     * A null or empty configured list leaves whatever icons are already shown, such as the
     * defaults, in place.
     */
    public void loadConfiguredIcons(VLogoBarMetaData metaData) {
        boolean z;
        List<Drawable> configuredIcons = metaData.getConfiguredIconList();
        int i = 40;
        // The value 62 only marks a non-null list, so the check below amounts to a null check.
        if (configuredIcons != null) {
            i = 62;
        }
        if (i == 62) {
            if (!configuredIcons.isEmpty()) {
                z = false;
            } else {
                z = true;
            }
            if (!z) {
                // Clearing every slot first means a shorter configured list leaves no icons behind
                // from an earlier load.
                this.view.resetView();
                loadIconsInOrder(configuredIcons);
                int i2 = sequenceIndex + 21;
                sequenceCounter = i2 % 128;
            }
        }
        sequenceIndex = (sequenceCounter + 113) % 128;
    }

    /**
     * The loop stops at the first icon that setIcon rejects. With [a, b, null, d], slots 0 and 1
     * are shown, slot 2 is hidden and d is never set. The list must not hold more entries than the
     * view has slots.
     */
    private void loadIconsInOrder(List<Drawable> icons) {
        int i = sequenceCounter + 109;
        sequenceIndex = i % 128;
        int i2 = 0;
        while (i2 < icons.size() && this.view.setIcon(i2, icons.get(i2))) {
            int i3 = 7;
            // The marker value 7 means index 5 (the sixth icon) was set, so the more button
            // appears only once a sixth icon is shown.
            if (i2 != 5) {
                i3 = 59;
            }
            if (i3 == 7) {
                this.view.showMoreLogoButton();
            }
            i2++;
            sequenceIndex = (sequenceCounter + 13) % 128;
        }
    }

    public void showHideBottomRow() {
        boolean z;
        int i = sequenceIndex + 117;
        sequenceCounter = i % 128;
        if (this.view.isBottomBarVisible()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.view.collapseView();
            int i3 = sequenceCounter + 55;
            sequenceIndex = i3 % 128;
            return;
        }
        int i4 = sequenceCounter + 95;
        sequenceIndex = i4 % 128;
        if (i4 % 2 == 0) {
            boolean moreButtonVisible = this.view.isMoreButtonVisible();
            // always throws NullPointerException
            Object[] obj = null;
            int length = obj.length;
            if (!moreButtonVisible) {
                return;
            }
        } else if (!this.view.isMoreButtonVisible()) {
            return;
        }
        this.view.expandView();
    }

    /**
     * The first character seeds the transform. Each later character at index i is XORed with i
     * times that seed and with decodeKey, so the result is one character shorter than the input.
     */
    private static String decodeString(String s) {
        char[] chars = null;
        if (s != null) {
            sequenceIndex = (sequenceCounter + 89) % 128;
            chars = s.toCharArray();
        }
        char c = chars[0];
        char[] cArr = new char[(chars.length - 1)];
        for (int i = 1; i < chars.length; i++) {
            cArr[i - 1] = (char) ((int) ((((long) (i * c)) ^ ((long) chars[i])) ^ decodeKey));
            sequenceCounter = (sequenceIndex + 35) % 128;
        }
        return new String(cArr);
    }
}
