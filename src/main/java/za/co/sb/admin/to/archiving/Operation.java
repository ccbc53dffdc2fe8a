/*
 * Two comparisons a criterion can apply, whose names ValueTO carries as Strings.
 */
package za.co.sb.admin.to.archiving;

/**
 * How a criterion compares an archived record's field with the criterion's value.
 */
public enum Operation {
	EQUALS, CONTAINS
}
