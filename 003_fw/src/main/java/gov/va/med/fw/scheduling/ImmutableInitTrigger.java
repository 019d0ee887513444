package gov.va.med.fw.scheduling;

/**
 * Marks a trigger whose stored definition SchedulerConfigurator never overwrites.
 */
public interface ImmutableInitTrigger {
}
