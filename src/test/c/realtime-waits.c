/*
 * Preloaded after libfaketime into the test JVM. libfaketime 0.9.10 returns at once from timed waits
 * on a CLOCK_MONOTONIC condition variable, so every waiting JVM thread spins. Refusing that clock
 * makes the JVM time its waits on CLOCK_REALTIME, which libfaketime maps back to real time.
 */
#include <errno.h>
#include <pthread.h>

int pthread_condattr_setclock(pthread_condattr_t *attr, clockid_t clock) {
    return EINVAL;
}
