/*
 * Declares an empty package-private interface with no members.
 */
package app.example.collagesoftware.adapter;

interface AssignmentViewsAdapterr {
}
