/*
 * Empty base type that Album, Category and ObjectType extend. It declares no fields or methods.
 */
package fm.qingting.qtsdk.entity;

public class BaseEntity {
}
