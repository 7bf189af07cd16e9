package app.alterel.cleaner.supercleaner.widget;

import android.os.Binder;

/**
 * OneClickWidgetDarkSmallBinder used to expose instance to OneClickWidgetDarkSmallService used for communication channel
 */
public final class OneClickWidgetDarkSmallBinder extends Binder {
    /**
     * Kept so code holding the binder can reach the service instance.
     */
    final OneClickWidgetDarkSmallService service;

    public OneClickWidgetDarkSmallBinder(OneClickWidgetDarkSmallService service) {
        this.service = service;
    }
}
