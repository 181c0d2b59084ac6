/*
 * Stand-in for WorldEdit's ServerInterface: the server a WorldEdit player belongs to.
 */
package com.sk89q.worldedit;

public abstract class ServerInterface {
}
