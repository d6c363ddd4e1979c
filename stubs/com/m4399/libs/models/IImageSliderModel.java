// Stand-in for the host's image slider item.
package com.m4399.libs.models;

public interface IImageSliderModel {
    String getImageUrl();
}
