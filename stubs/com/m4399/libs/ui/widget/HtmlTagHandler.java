// Stand-in for the host's HTML tag handler: tags that Html does not know are left out, their text stays.
package com.m4399.libs.ui.widget;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
