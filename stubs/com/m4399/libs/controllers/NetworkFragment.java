// Stand-in for the host's network page fragment: a paged-data fragment whose provider loads from the server.
package com.m4399.libs.controllers;

public abstract class NetworkFragment extends PageDataFragment {
}
