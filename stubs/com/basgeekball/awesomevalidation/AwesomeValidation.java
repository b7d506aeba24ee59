// Stand-in for the AwesomeValidation library (not served by the registries). The app only declares
// a field of this type, so the class holds nothing.
package com.basgeekball.awesomevalidation;

public class AwesomeValidation {
}
