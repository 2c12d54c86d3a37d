// Stand-in for the Facebook Audience Network ad type; no ad ever exists.
package com.facebook.ads;

public interface Ad {
}
