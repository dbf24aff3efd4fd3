/*
 * Passes the context and theme on to ProblemReportDialog1609 and adds nothing else.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;

import com.briretix.plasoliveclassandroidsdk.newupime.ProblemReportDialog1609;

/**
 * The problem report dialog: ProblemReportDialog1609.
 */
public class ProblemReportDialog extends ProblemReportDialog1609 {

    public ProblemReportDialog(Context context, int theme) {
        super(context, theme);
    }
}
