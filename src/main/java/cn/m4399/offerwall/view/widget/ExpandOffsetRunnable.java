/*
 * Stores how much of the ExpandableTextView's height lies outside its content view; run it after
 * layout so both heights are measured.
 */
package cn.m4399.offerwall.view.widget;

class ExpandOffsetRunnable implements Runnable {
    final ExpandableTextView textView;

    ExpandOffsetRunnable(ExpandableTextView expandableTextView) {

        textView = expandableTextView;
    }

    public void run() {
        textView.marginBetweenTextAndBottom = textView.getHeight() - textView.contentView.getHeight();
    }
}
