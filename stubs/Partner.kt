// Stand-in for the Open Measurement SDK's partner: it only holds its name and version.
package com.iab.omid.library.jungroup.adsession

/**
 * Public constructor with no checks, unlike the Open Measurement SDK, whose Partner.createPartner
 * rejects an empty name or version.
 */
class Partner(val name: String, val version: String)
