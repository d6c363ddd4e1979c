// Stand-in for the pelnetia ad-wall SDK's notifier interface (not rebuilt): no member of it is called here.
package net.pelnetia.SDK;

public interface IAdWallAwardPointsNotifier {
}
