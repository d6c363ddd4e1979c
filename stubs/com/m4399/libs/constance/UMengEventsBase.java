// Stand-in for the host's base of statistics event ids (the plug-in's UMengEvents adds its own).
package com.m4399.libs.constance;

public class UMengEventsBase {
}
