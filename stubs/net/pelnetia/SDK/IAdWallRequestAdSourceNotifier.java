// Stand-in for the pelnetia ad-wall SDK's ad-source notifier interface (not rebuilt).
package net.pelnetia.SDK;

public interface IAdWallRequestAdSourceNotifier {
    void onFailedGetAdSource(String reason);
}
