// Stand-in for the host's kinds of download list change.
package com.m4399.libs.manager.download;

public enum TaskListChangedKind {
    Add, Remove, StatusChanged
}
