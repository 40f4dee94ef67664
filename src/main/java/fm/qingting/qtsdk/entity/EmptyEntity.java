package fm.qingting.qtsdk.entity;

/**
 * Package-private type with no fields or methods.
 */
class EmptyEntity {
}
