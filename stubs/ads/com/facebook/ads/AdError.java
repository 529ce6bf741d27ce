// Stand-in for Facebook Audience Network's AdError: no ad service is reached here.
package com.facebook.ads;

public class AdError {
}
