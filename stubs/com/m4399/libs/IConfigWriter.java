// Stand-in for the host's settings writer: each value is kept in the host's shared preferences
// ("host_config"), where IConfigReader.getValue reads it.
package com.m4399.libs;

public interface IConfigWriter {
    void setValue(String key, Object value);
}
