#!/bin/sh
# creates the domain
@domainCreationScript@
