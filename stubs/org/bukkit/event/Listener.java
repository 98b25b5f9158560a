// Stand-in for the server's API: marks a class whose event handlers the server calls.
package org.bukkit.event;

public interface Listener {
}
