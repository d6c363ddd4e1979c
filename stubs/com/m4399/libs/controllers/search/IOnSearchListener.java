// Stand-in for the host's search listener.
package com.m4399.libs.controllers.search;

public interface IOnSearchListener {
    void onSearch(String word);
}
