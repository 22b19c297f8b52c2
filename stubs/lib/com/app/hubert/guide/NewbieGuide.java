// Stand-in for the NewbieGuide library (not served by any registry): pages of guide layouts shown over an
// activity, one after the other, once per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
