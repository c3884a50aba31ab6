// Stand-in for Fast Android Networking's request priority (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
