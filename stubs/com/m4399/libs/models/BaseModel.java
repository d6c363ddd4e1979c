// Stand-in for the host's base of models that are stored in its database.
package com.m4399.libs.models;

public class BaseModel {
}
