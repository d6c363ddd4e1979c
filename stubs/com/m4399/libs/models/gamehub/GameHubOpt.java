// Stand-in for the host's game hub operations.
package com.m4399.libs.models.gamehub;

public enum GameHubOpt {
    JOIN, QUIT
}
