// Stand-in for the host's listener told when a fragment has made its views.
package com.m4399.libs.controllers;

public interface IFragmentCreateListener {
    void onFragmentCreated(BaseFragment fragment);
}
