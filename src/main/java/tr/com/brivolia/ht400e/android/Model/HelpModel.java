/*
 * Wraps a single MainTopic string, with no other state or behaviour.
 */
package tr.com.brivolia.ht400e.android.Model;

public class HelpModel {

    public String MainTopic;
}
