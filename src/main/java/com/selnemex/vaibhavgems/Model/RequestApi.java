/*
 * Holds one package-private TOKEN string, initialised to an empty string.
 */
package com.selnemex.vaibhavgems.Model;

public class RequestApi {

    String TOKEN = "";

}
