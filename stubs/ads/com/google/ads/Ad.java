// Stand-in for the old com.google.ads SDK, which no registry serves here: no ad service, no network.
package com.google.ads;

public interface Ad {
}
