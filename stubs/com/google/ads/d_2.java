// Stand-in for the AdMob ad request, which is not served: it carries nothing.
package com.google.ads;

public class d_2 {
}
