/*
 * Checks DepthPageTransformer on a view 1080 pixels wide at three pager positions. A page more
 * than one step away is transparent. The leaving page at -0.5 is left untouched. The incoming page
 * at 0.5 fades to half, shifts left and shrinks to 0.875 on both axes.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DepthPageTransformerTest {
    private View page(float position) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1080, 100);
        new DepthPageTransformer().transformPage(view, position);
        return view;
    }

    @Test
    public void pagesBeyondOneStepAreHidden() {
        assertEquals(0f, page(-1.5f).getAlpha(), 0f);
        assertEquals(0f, page(1.5f).getAlpha(), 0f);
    }

    @Test
    public void leavingPageStaysWhole() {
        View view = page(-0.5f);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
    }

    @Test
    public void comingPageFadesStaysBackAndGrows() {
        View view = page(0.5f);
        assertEquals(0.5f, view.getAlpha(), 1e-6f);
        // -540 is 1080 × -0.5, the view's width times the position, which is why page() lays the
        // view out 1080 wide.
        assertEquals(-540f, view.getTranslationX(), 1e-3f);
        assertEquals(0.875f, view.getScaleX(), 1e-6f);
        assertEquals(0.875f, view.getScaleY(), 1e-6f);
    }
}
