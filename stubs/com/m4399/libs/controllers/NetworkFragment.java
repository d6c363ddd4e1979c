// Stand-in for the host's network page fragment: a paged-data fragment whose data comes over the network.
package com.m4399.libs.controllers;

public abstract class NetworkFragment extends PageDataFragment {
}
